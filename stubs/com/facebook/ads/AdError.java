// Stand-in for Facebook Audience Network, which no registry here serves: no ad ever loads.
package com.facebook.ads;

/**
 * Unlike the real AdError, this one has no code or message.
 */
public class AdError {
}
