/*
 * Runs the store's search screen. onCreate sets up a four-column result list backed by a
 * DataSource, requests the feedback QR code and fires an empty query. Each later query change from
 * KeyboardView reaches onInputChanged, which cancels the previous request and starts either the
 * hot list or the first page of results. The answer lands in showResults or showError on the main
 * thread; both hide the keyboard's progress view, set the state line and replace the list's items.
 * All subscriptions sit in one CompositeDisposable, which onDestroy disposes.
 */
package com.galbelix.store.appstore.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galbelix.store.appstore.R;
import com.galbelix.store.appstore.base.baseview.ASTextView;
import com.galbelix.store.appstore.base.baseview.ASVerticalRecyclerView;
import com.galbelix.store.appstore.common.BaseActivity;
import com.galbelix.store.appstore.common.adapter.DataSource;
import com.galbelix.store.appstore.common.adapter.WrappedAdapter;
import com.galbelix.store.appstore.ui.search.adapter.SearchVM;
import com.galbelix.store.appstore.ui.search.holder.SearchItemHolder;
import com.galbelix.store.appstore.ui.search.view.KeyboardView;
import com.galbelix.store.appstore.util.QrCodeUtils;
import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;
import com.galbelix.store.provider.remote.api.SearchApi;
import com.galbelix.store.provider.remote.api.ShareApi;
import com.galbelix.store.provider.remote.impl.SearchApiImpl;
import com.galbelix.store.provider.remote.impl.ShareApiImpl;
import com.wangjie.seizerecyclerview.f.d_2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Search screen: the on-screen keyboard builds the query; before any input the hot list shows,
 * afterwards the store's results for the query. OK on a result opens its link
 * (SearchItemHolder); the keyboard's feedback button shows a QR code of the store's website.
 */
public class SearchActivity extends BaseActivity implements KeyboardView.OnInputChangedListener {
    /**
     * The list has a single view type, and the type getter returns it for every item.
     */
    private static final int RESULT_TYPE = 1;
    private KeyboardView keyboardView;
    private ASTextView stateView;
    private ASVerticalRecyclerView resultList;
    private DataSource<SearchVM> resultSource;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The request still in flight, kept apart so a new query can cancel it.
     */
    private Disposable searchRequest;
    /**
     * Starts as null, so the first call with an empty string still loads the hot list.
     */
    private String query;

    public static void start(Context context) {
        // A null context is ignored and no screen opens.
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keyboardView = findViewById(R.id.search_keyboard);
        stateView = findViewById(R.id.search_state);
        resultList = findViewById(R.id.search_results);

        resultList.setNumColumns(4);
        resultList.setItemSpacing(30);
        resultSource = new DataSource<>();
        resultSource.setTypeGetter(item -> RESULT_TYPE);
        // The registered factory's a(parent) builds each row as a SearchItemHolder that reads from
        // resultSource.
        resultSource.registerHolder(RESULT_TYPE, new d_2(this) {
            @Override
            public com.wangjie.seizerecyclerview.c_2 a(ViewGroup parent) {
                return new SearchItemHolder(parent, resultSource);
            }
        });
        resultSource.attachRecycler(resultList);
        resultList.setAdapter(WrappedAdapter.wrap(resultSource));

        keyboardView.setKeyboardViewListener(this);
        loadFeedbackQr();
        // Loads the hot list at start, by the same path as clearing the query.
        onInputChanged("");
    }

    /** The feedback dialog's QR code points at the store's website, taken from the share link. */
    private void loadFeedbackQr() {
        ShareApi shareApi = new ShareApiImpl();
        // Failures are swallowed and the QR image simply stays unset. The code is drawn at 340 by
        // 340.
        disposables.add(shareApi.getShareLink()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(link -> keyboardView.setFeedbackQRImage(
                        QrCodeUtils.create(link.getWebsiteUrl(), 340, 340)), e -> { }));
    }

    /** Called for every change of the query: empty shows the hot list, else the first page of results. */
    @Override
    public void onInputChanged(String input) {
        // Repeated notifications with the same text start no new request.
        if (input.equals(query)) {
            return;
        }
        query = input;
        if (searchRequest != null) {
            // Disposing the old request keeps a slower, earlier answer from replacing the newer
            // query's results.
            searchRequest.dispose();
        }
        SearchApi searchApi = new SearchApiImpl();
        Observable<SearchResponse.SearchResultData> request = input.isEmpty()
                ? searchApi.getHotSearch() : searchApi.searchPage(1, input);
        // Stays visible until showResults or showError hides it.
        keyboardView.progressView.setVisibility(View.VISIBLE);
        searchRequest = request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showResults(input, data.getList()), e -> showError());
        // Also added to disposables, so onDestroy cancels it.
        disposables.add(searchRequest);
    }

    private void showResults(String input, List<SearchResponse.SearchResultData.SearchItemData> list) {
        keyboardView.progressView.setVisibility(View.INVISIBLE);
        ArrayList<SearchVM> items = new ArrayList<>();
        if (list != null) {
            for (SearchResponse.SearchResultData.SearchItemData item : list) {
                items.add(new SearchVM(item));
            }
        }
        // The state line says which list is showing: the hot list for empty input, otherwise
        // results or no results, with the query as the format argument.
        if (input.isEmpty()) {
            stateView.setText(R.string.search_hot);
        } else {
            stateView.setText(getString(items.isEmpty() ? R.string.search_no_results : R.string.search_results, input));
        }
        resultSource.setItems(items);
        resultSource.notifyDataChanged();
    }

    private void showError() {
        keyboardView.progressView.setVisibility(View.INVISIBLE);
        stateView.setText(R.string.search_error);
        // An error empties the list, so results from an older query do not stay under the error
        // text.
        resultSource.setItems(new ArrayList<>());
        resultSource.notifyDataChanged();
    }

    @Override
    protected void onDestroy() {
        // Cancels the QR request and any search still pending, so their callbacks no longer reach
        // the destroyed views.
        disposables.dispose();
        super.onDestroy();
    }
}
