/*
 * Shows the results of one search and can copy them into the phone's contacts. newInstance packs
 * the keyword and the city's name, code and area code into the arguments, and onCreate starts a
 * FetchHelper with them. Each batch the helper delivers is merged into docs without duplicates and
 * redrawn through ResultAdapter. Its updateState gets 1 while fetching and 2 when a finished fetch
 * found nothing. The adapter's add-contacts action asks for WRITE_CONTACTS through
 * PermissionUtils. Once that is granted, every result with a valid phone number is written in one
 * batch.
 */
package com.rallenor.indinfo.fragment;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.miretro.utilslibrary.LogUtils;
import com.miretro.utilslibrary.PermissionUtils;
import com.rallenor.indinfo.R;
import com.rallenor.indinfo.base.LoadMoreAdapter;
import com.rallenor.indinfo.base.fragment.BaseFragment;
import com.rallenor.indinfo.data.Counter;
import com.rallenor.indinfo.data.Doc;
import com.rallenor.indinfo.helper.FetchCallback;
import com.rallenor.indinfo.helper.FetchHelper;
import com.rallenor.indinfo.helper.PhoneValidator;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements FetchCallback {

    /**
     * Shared by the fragment and the adapter. Docs stay in the order they first arrived, and
     * equals keeps each one only once.
     */
    private final List<Doc> docs = new ArrayList<>();
    private ResultAdapter adapter;
    private FetchHelper fetchHelper;

    public interface ResultFragmentListener {
    }

    /**
     * A city with no area code is stored as "0", so FetchHelper always gets a non-null area code.
     */
    public static SearchResultFragment newInstance(String keyword, com.zaaach.citypicker.model.City city) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("cityName", city.getName());
        args.putString("cityCode", city.getCode());
        args.putString("areaCode", city.getAreaCode() == null ? "0" : city.getAreaCode());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the fetch starts once per fragment and
        // the adapter with its rows survives a rebuilt view.
        adapter = new ResultAdapter(getActivity());
        // Set before startFetch, so the list shows the running fetch from its first draw.
        // onFetchComplete later passes false.
        adapter.updateState(1, true);
        fetchHelper = new FetchHelper(getArguments().getString("cityName"), getArguments().getString("cityCode"),
                getArguments().getString("areaCode"), getArguments().getString("keyword"));
        // The fragment is the callback: results arrive through onResultsFetched and the end of
        // fetching through onFetchComplete.
        fetchHelper.startFetch(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_search_result, container, false);
        view.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment leaves the up arrow to whichever fragment is visible.
        if (!isHidden())
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onPause() {
        // Turns the up arrow off whenever this screen leaves the foreground.
        super.onPause();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the FetchHelper so that no more results are delivered to a destroyed fragment.
        fetchHelper.cancel();
    }

    @Override
    public void onResultsFetched(List<Doc> result) {
        // The contains check costs a scan of docs for each new doc, but it keeps a doc that comes
        // again in a later batch from showing twice.
        for (Doc doc : result) {
            if (!docs.contains(doc))
                docs.add(doc);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFetchComplete() {
        // Passes 2 when the finished fetch found nothing and 1 otherwise, with false in both cases
        // because fetching has ended.
        adapter.updateState(docs.isEmpty() ? 2 : 1, false);
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    /** Adds each listed result with a mobile number to the contacts and tells how many were added. */
    private void addContacts(Context context) {
        // Each valid doc adds three operations: a raw contact insert, then a name row and a mobile
        // phone row that refer back to it. The second valid doc starts at index 3, so its two data
        // rows point back to result 3.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Counter counter = new Counter();
        for (Doc doc : docs) {
            // Docs whose phone PhoneValidator rejects are skipped and not counted.
            if (!PhoneValidator.isValidPhone(doc.getPhone()))
                continue;
            // This is the index of the doc's raw-contact insert in the batch, and the back
            // references resolve to the id that insert produces.
            int rawContact = operations.size();
            operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContact)
                    .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, doc.getName()).build());
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContact)
                    .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, doc.getPhone())
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
            counter.increment();
        }
        // The list is applied as one batch. With no valid docs the batch is skipped and the toast
        // reports 0.
        try {
            if (!operations.isEmpty())
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            LogUtils.logError("SearchResultFragment", "adding contacts failed", e);
            // Sets the count back to 0 after a failed batch, so the toast reports 0 added.
            counter.reset();
        }
        Toast.makeText(context, context.getString(R.string.contacts_added, counter.getCount()), Toast.LENGTH_LONG).show();
    }

    private class ResultAdapter extends LoadMoreAdapter {

        ResultAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getDataViewType(int item) {
            // All result rows share view type 0.
            return 0;
        }

        @Override
        protected int getDataCount() {
            // Reads the fragment's list directly, so notifyDataSetChanged after a merge is enough
            // to show new rows.
            return docs.size();
        }

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The row
            // views are found with findViewById each time a row is bound.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc, parent, false)) {
            };
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            Doc doc = docs.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(doc.getName());
            ((TextView) holder.itemView.findViewById(R.id.phone)).setText(doc.getPhone());
            ((TextView) holder.itemView.findViewById(R.id.address)).setText(doc.getAddress());
            ((TextView) holder.itemView.findViewById(R.id.tag)).setText(doc.getTag());
        }

        @Override
        protected void onLoadMore() {
            // FetchHelper fetches every page on its own: there is nothing more to ask for
        }

        @Override
        protected void onAddContactClicked() {
            // The application context is taken because PermissionUtils starts its activity with
            // NEW_TASK, and addContacts needs only the resolver and the string resources.
            Context context = getActivity().getApplicationContext();
            // If WRITE_CONTACTS is already held, addContacts runs at once; otherwise it runs after
            // the user grants it. A refusal shows only the need_contacts_permission toast from
            // PermissionUtils and adds nothing.
            PermissionUtils.requestPermissions(context, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted(boolean suc) {
                    addContacts(context);
                }

                @Override
                public void onDenied(List<String> failedPermissions, boolean isForever) {

                }
            }, R.string.need_contacts_permission, new String[]{android.Manifest.permission.WRITE_CONTACTS});
        }
    }
}
