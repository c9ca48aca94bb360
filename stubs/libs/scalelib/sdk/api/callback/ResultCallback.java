// Stand-in for the vendor scale SDK's result callback (the app names it
// scalelib.sdk.api.callback.ResultCallback; not served by any registry): every SDK call reports its
// CheckStatus code and message through it.
package scalelib.sdk.api.callback;

public interface ResultCallback {
    void onResult(int code, String msg);
}
