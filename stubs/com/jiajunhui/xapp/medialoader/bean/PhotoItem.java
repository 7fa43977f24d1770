// Stand-in for MediaLoader's photo bean (the library isn't served here): a photo's file path.
package com.jiajunhui.xapp.medialoader.bean;

public class PhotoItem {
    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
