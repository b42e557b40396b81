// Stand-in for the share service's settings: a debug flag that nothing reads.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG;
}
