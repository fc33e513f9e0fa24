/* Stand-in: an obfuscated OkHttp type that the fragments in src/main/java/okhttp3 name only in signatures. */
package okhttp3;

public class g {
}
