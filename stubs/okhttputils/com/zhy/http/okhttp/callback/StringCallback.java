// Stand-in for the okhttputils library, which no registry here serves: the callback of a GET
// whose body is read as a string. Both methods run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
