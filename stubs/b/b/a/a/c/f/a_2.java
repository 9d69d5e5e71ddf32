package b.b.a.a.c.f;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import b.b.a.a.c.d.b_2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.GzipSource;
import okio.Okio;

/**
 * Stand-in for the obfuscated HTTP library's request builder (b.b.a.a.c.f.a_2), with the members
 * its callers use: d() GET, t() POST, b(k,v) parameter, a(k,v) header, p() URL, j()/z() the
 * parameter map, s(Class) runs the interceptors, sends the request with OkHttp on the io
 * scheduler and parses the JSON answer with Gson.
 */
public class a_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();
    private static final AtomicInteger RUNNING = new AtomicInteger();

    private final String url;
    private final List<b_2> interceptors;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private TreeMap<String, String> params = new TreeMap<>();
    private boolean post;

    public a_2(String url, List<b_2> interceptors) {
        this.url = url;
        this.interceptors = interceptors == null ? new ArrayList<>() : interceptors;
    }

    /** Sends the request as a GET with the parameters in the query. */
    public a_2 d() {
        post = false;
        return this;
    }

    /** Sends the request as a POST with the parameters in the body. */
    public a_2 t() {
        post = true;
        return this;
    }

    public a_2 b(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public a_2 a(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public String p() {
        return url;
    }

    public TreeMap<String, String> j() {
        return params;
    }

    public void z(TreeMap<String, String> newParams) {
        params = newParams == null ? new TreeMap<>() : newParams;
    }

    /** Runs the request on the io scheduler and emits the parsed answer. */
    public <T> Observable<T> s(Class<T> type) {
        return Observable.fromCallable(() -> GSON.fromJson(execute(), type))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> RUNNING.incrementAndGet())
                .doFinally(RUNNING::decrementAndGet);
    }

    /** How many requests are on their way (for a test host that waits for them). */
    public static int running() {
        return RUNNING.get();
    }

    private String execute() throws IOException {
        for (b_2 interceptor : interceptors) {
            try {
                interceptor.a(this);
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Throwable t) {
                throw new IOException(t);
            }
        }
        HttpUrl httpUrl = HttpUrl.get(url);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        String contentType = headers.get("Content-Type");
        if (post) {
            RequestBody body;
            if (contentType != null && contentType.contains("json")) {
                JsonObject json = new JsonObject();
                for (Map.Entry<String, String> e : params.entrySet()) json.addProperty(e.getKey(), e.getValue());
                body = RequestBody.create(MediaType.get(contentType), json.toString());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
                body = form.build();
            }
            builder.url(httpUrl).post(body);
        } else {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
            builder.url(query.build()).get();
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return Okio.buffer(new GzipSource(response.body().source())).readUtf8();
            }
            return response.body().string();
        }
    }
}
