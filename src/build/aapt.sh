#!/bin/bash
# Called by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir>
# Expects the AARs in <build dir>/aars/<scope>/ (maven-dependency-plugin copy-dependencies).
#  - unzips each AAR's classes.jar (and libs/*.jar) into target/classes (test scope: target/test-classes)
#  - merges the app's res/ with every AAR's res/ through Debian's aapt (v1):
#    R.java for the app and every library package -> target/generated-sources/r,
#    compiled resource apk -> target/resources.ap_
#  - writes com/android/tools/test_config.properties so Robolectric loads that apk
set -euo pipefail
base=$1 out=$2
manifest=$base/src/main/AndroidManifest.xml
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] ||
  { echo "aapt.sh: needs Debian packages: apt-get install aapt android-framework-res" >&2; exit 1; }
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res")   # app first: with several -S, the first match wins
pkgs=()
for aar in "$out"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")   # compile | runtime | test
  d=$out/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  dest=$out/classes; [ "$scope" = test ] && dest=$out/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  [ "$scope" = test ] && continue       # test AARs: classes only
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res[@]}" -I "$fw" "${extra[@]}" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$(pkg_of "$manifest")
PROPS
