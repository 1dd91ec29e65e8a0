/*
 * Base RecyclerView adapter that either adds one footer row after a subclass's data rows or
 * replaces them with a single empty-state row. A state value and a hasMore flag, set together
 * through updateState, decide the row count and the row types. State 2 shows only the empty view.
 * Otherwise the row after the last data item is either a load-more footer, whose binding asks the
 * subclass for more data, or an add-contact footer whose button calls onAddContactClicked.
 */
package com.rallenor.indinfo.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallenor.indinfo.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	/**
	 * These types are negative so they stay apart from the types getDataViewType returns, which
	 * must not reuse these values.
	 */
	protected final static int LOAD_MOREVIEW = -1;
	protected final static int ADD_CONTACT_VIEW = -3;
	protected final static int EMPTY_LISTVIEW = -2;
	/**
	 * State 1 shows data rows and state 2 shows the empty view; in any other state data rows are
	 * counted but never bound.
	 */
	private int state = 1;
	private boolean hasMore = false;
	private String emptyText;
	private int emptyIconRes;
	private LayoutInflater inflater;

	public LoadMoreAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		emptyIconRes = R.mipmap.operation_support_press;
		emptyText = context.getResources().getString(R.string.no_post);
	}

	@Override
	public int getItemCount() {
		// Example: with 5 data rows and hasMore true there are 6 rows, with the load-more footer
		// at position 5. With hasMore false there are still 6, with the add-contact footer there.
		// With 0 rows and hasMore false the count is 0, so nothing shows.
		if (state == 2) {
			return 1; // empty list view only
		} else if (state == 1 && hasMore) {
			return getDataCount() + 1; // indicate load more
		}

		// normal case
		return getDataCount() == 0 ? 0 : getDataCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (state == 2)
			return EMPTY_LISTVIEW;

		// The position equal to getDataCount is the extra footer row that getItemCount adds.
		if (position == getDataCount()) {
			return hasMore ? LOAD_MOREVIEW : ADD_CONTACT_VIEW;
		}
		return getDataViewType(position);
	}

	protected abstract int getDataViewType(int item);

	protected abstract int getDataCount();

	protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == LOAD_MOREVIEW) {
			// return load more view
			View view = inflater.inflate(
					R.layout.view_load_more, parent, false);

			// The load-more row needs no fields, so an anonymous holder is enough.
			return new RecyclerView.ViewHolder(view) {
			};
		} else if (viewType == ADD_CONTACT_VIEW) {
			View view = inflater.inflate(
					R.layout.view_add_contact, parent, false);
			return new AddContactHolder(view);
		} else if (viewType == EMPTY_LISTVIEW) {
			View view = inflater.inflate(R.layout.view_empty_list,
					parent, false);
			// Stretches the empty view to the RecyclerView's current height so it fills the list.
			view.setMinimumHeight(parent.getHeight());
			return new EmptyListHolder(view);
		}
		return onCreateItemViewHolder(parent, viewType);
	}

	public void updateState(int state, boolean hasMore) {
		this.state = state;
		this.hasMore = hasMore;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binding the load-more footer is what triggers loading, so onLoadMore runs every time
		// that row is bound. Data rows bind only in state 1. The add-contact and empty rows are
		// fully set up in their holders' constructors.
		if (holder.getItemViewType() == LOAD_MOREVIEW) {
			// bind more view
			onLoadMore();
		} else if (state == 1 && holder.getItemViewType() != ADD_CONTACT_VIEW) {
			// bind item view
			onBindItemViewHolder(holder, position);
		}
	}

	protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

	protected abstract void onLoadMore();

	protected abstract void onAddContactClicked();

	public class EmptyListHolder extends RecyclerView.ViewHolder {
		private ImageView iconView;
		private TextView descriptionView;

		public EmptyListHolder(View itemView) {
			super(itemView);
			descriptionView = (TextView) itemView.findViewById(R.id.description);
			iconView = (ImageView) itemView.findViewById(R.id.drawable);
			// The text and icon come from adapter fields set in the adapter's constructor, which
			// is why these holders are inner classes.
			descriptionView.setText(emptyText);
			iconView.setImageResource(emptyIconRes);
		}
	}

	public class AddContactHolder extends RecyclerView.ViewHolder {
		private TextView addButton;

		public AddContactHolder(View itemView) {
			super(itemView);
			addButton = (TextView) itemView.findViewById(R.id.add_contact);
			addButton.setOnClickListener(v -> onAddContactClicked());
		}
	}
}
