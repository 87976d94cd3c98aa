/*
 * Collects the title, message, tips, list items, custom view and button settings through chained
 * setters, then show() inflates one dialog layout and fills a CancelOnTouchDialog from them. The
 * content area is chosen by listMode: 1 is a message, 2 a single-choice list, 3 a multi-choice
 * list and 4 a custom view, and any other value hides it. The package-private fields (items,
 * checkedItem, checkedStates and the listeners) are read and written by the adapter and
 * click-listener objects that show() creates, so they stay shared with this builder while the
 * dialog is open.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

public final class DialogBuilder {
	private Context context;
	private Resources resources;

	private String title;
	private String tips;
	private String message;
	/**
	 * Labels for list modes 2 and 3; the array length gives the row count used by both adapters.
	 */
	CharSequence items[];
	private String positiveText;
	private String negativeText;
	private String neutralText;
	private String singleButtonText;

	private View customView;
	/**
	 * Width and height given to the custom view in list mode 4; both default to wrap-content.
	 */
	private int customWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int customHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	DialogInterface.OnClickListener singleChoiceListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener singleButtonListener;
	/**
	 * When items outnumber this count, the list height is capped at this many rows.
	 */
	private int maxVisibleItems;

	/**
	 * Zero by default, which makes show() hide the content area.
	 */
	private int listMode;
	/**
	 * Index of the selected row in single-choice mode; read by SingleChoiceAdapter and updated by
	 * SingleChoiceClickListener.
	 */
	int checkedItem;
	/**
	 * Per-row checked flags for multi-choice mode; it needs at least one entry per item, since the
	 * adapter indexes it by row.
	 */
	boolean checkedStates[];
	/**
	 * Selects the scrollable dialog layout in show().
	 */
	private boolean scrollable = false;

	public DialogBuilder(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}

	/**
	 * Uses the current-city label resource as the title.
	 */
	public DialogBuilder setCurrentCityTitle() {
		title = (String) context.getText(R.string.addcity_title_curcity_label);
		return this;
	}

	public DialogBuilder clearTitle() {
		this.title = null;
		return this;
	}

	/** Shows a plain message (list mode 1). */
	public DialogBuilder setMessage(String message) {
		this.message = message;
		this.listMode = 1;
		return this;
	}

	public DialogBuilder setTips(String tips) {
		this.tips = tips;
		return this;
	}

	public DialogBuilder setPositiveButton(int resId,
			DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(resId);
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Only the listener is chosen here; the label is always the platform's Cancel string.
	 */
	public DialogBuilder setNegativeButton(
			DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context
				.getText(android.R.string.cancel);
		this.negativeListener = listener;
		return this;
	}

	public void show() {
		CancelOnTouchDialog dialog = new CancelOnTouchDialog(context);
		View view = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (scrollable) {
			view = inflater.inflate(
					R.layout.weather_go_weather_ex_dialog_scrollable, null);
		} else {
			view = inflater.inflate(R.layout.weather_go_weather_ex_dialog, null);
		}

		// The view is added as content before the window is sized, at full width with its height
		// wrapping the content.
		dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		int screenW;
		screenW = resources.getDisplayMetrics().widthPixels;
		int padding = (int) resources.getDimension(R.dimen.dialog_padding);
		WindowManager.LayoutParams attributes = dialog.getWindow()
				.getAttributes();
		// Width is the screen width less the padding on each side, e.g. 1080 px with a 24 px
		// padding gives 1032 px.
		attributes.width = (screenW - 2 * padding);
		dialog.getWindow().setAttributes(attributes);

		TextView titleText = (TextView) view
				.findViewById(R.id.dialog_title_text);
		LinearLayout titleLayout = (LinearLayout) view
				.findViewById(R.id.dialog_title_layout);

		// A null title hides the whole title bar instead of showing empty text.
		if (title != null) {
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		LinearLayout containerLayout = (LinearLayout) view
				.findViewById(R.id.dialog_container);
		TextView messageView;
		ListView listView;
		View separater = view.findViewById(R.id.list_divider);

		// dialog contents
		switch (listMode) {
		case 1: // message
			separater.setVisibility(View.GONE);
			containerLayout.setVisibility(View.VISIBLE);
			messageView = (TextView) view.findViewById(R.id.dialog_message);
			messageView.setVisibility(View.VISIBLE);
			listView = (ListView) view.findViewById(R.id.dialog_list);
			listView.setVisibility(View.GONE);

			messageView.setText(message);
			break;
		case 2: // single choice list
			separater.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
			messageView = (TextView) view.findViewById(R.id.dialog_message);
			messageView.setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.dialog_list);
			listView.setVisibility(View.VISIBLE);

			// E.g. 8 items with maxVisibleItems 5 and a 48 px row height fix the list at 240 px,
			// while 5 or fewer items keep the layout's own height.
			if (items.length > maxVisibleItems) {
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = (int) context.getResources().getDimension(
						R.dimen.dialog_list_item_height)
						* maxVisibleItems;
				listView.setLayoutParams(params);
			}
			// The same adapter is passed to the click listener so it can redraw the radio buttons
			// after a selection.
			SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, dialog);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SingleChoiceClickListener(
					this, adapter, dialog));
			break;
		case 3: // multi choice list
			separater.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
			messageView = (TextView) view.findViewById(R.id.dialog_message);
			messageView.setVisibility(View.GONE);
			listView = (ListView) view.findViewById(R.id.dialog_list);
			listView.setVisibility(View.VISIBLE);

			if (items.length > maxVisibleItems) {
				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = (int) context.getResources().getDimension(
						R.dimen.dialog_list_item_height)
						* maxVisibleItems;
				listView.setLayoutParams(params);
			}
			listView.setAdapter(new MultiChoiceAdapter(this, dialog));
			listView.setOnItemClickListener(new MultiChoiceClickListener(this, dialog));
			break;
		case 4: // custom view
			separater.setVisibility(View.GONE);
			containerLayout.setVisibility(View.VISIBLE);
			// Any children the layout puts in the container are replaced by the custom view.
			containerLayout.removeAllViews();
			containerLayout.addView(customView, new ViewGroup.LayoutParams(
					this.customWidth, this.customHeight));
			dialog.setContentView(view);
			break;
		default:
			// Unset or unknown modes show neither a message nor a list.
			separater.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
			break;
		}

		TextView tipsLayout = (TextView) view.findViewById(R.id.dialog_tips);
		if (tips != null) {
			tipsLayout.setVisibility(View.VISIBLE);
			tipsLayout.setText(tips);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}

		// A non-null single-button label takes over the control bar, and the positive, neutral and
		// negative buttons are then left as the layout defines them.
		Button singleButton = (Button) view
				.findViewById(R.id.dialog_single_button);
		Button positiveButton = (Button) view
				.findViewById(R.id.dialog_positive_button);
		Button neutralButton = (Button) view
				.findViewById(R.id.dialog_neutral_button);
		Button negativeButton = (Button) view
				.findViewById(R.id.dialog_negative_button);

		// control bar
		if (this.singleButtonText != null) {
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(this.singleButtonText);
			singleButton.setOnClickListener(new SingleButtonClickListener(
					this, dialog));
		} else {
			// Each of the three buttons is shown only when its text is set; the negative text is
			// set only through setNegativeButton.
			if (this.positiveText != null) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(this.positiveText);
				positiveButton.setOnClickListener(new PositiveButtonClickListener(
						this, dialog));
			}
			if (this.neutralText != null) {
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setText(this.neutralText);
				neutralButton.setOnClickListener(new NeutralButtonClickListener(
						this, dialog));
			}
			if (this.negativeText != null) {
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(this.negativeText);
				negativeButton.setOnClickListener(new NegativeButtonClickListener(
						this, dialog));
			}
		}

		dialog.show();
	}
}
