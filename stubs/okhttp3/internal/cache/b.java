/* Stand-in: an obfuscated OkHttp cache type that src/main/java/okhttp3/d.java names only in signatures. */
package okhttp3.internal.cache;

public class b {
}
