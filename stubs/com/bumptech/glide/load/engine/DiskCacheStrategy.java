// Stand-in for Glide (not served here): the cache setting callers pass; this stand-in keeps no cache.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
