/*
 * Stand-in for HoloEverywhere's AlertDialog (its sources do not compile against SDK 35): a
 * platform AlertDialog built by its own Builder, with only the members the app calls. The
 * multi-choice items are a ListView in multiple-choice mode, so getListView() gives the ticked
 * positions, and a button's listener receives this dialog.
 */
package org.holoeverywhere.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {

	private ListView listView;

	protected AlertDialog(Context context) {
		super(context);
	}

	@Override
	public ListView getListView() {
		return listView != null ? listView : super.getListView();
	}

	public static class Builder {

		private final Context context;
		private CharSequence title, message, positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;
		private CharSequence[] items;
		private boolean[] checkedItems;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textId), listener);
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			negativeText = context.getText(textId);
			negativeListener = listener;
			return this;
		}

		public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
				DialogInterface.OnMultiChoiceClickListener listener) {
			this.items = items;
			this.checkedItems = checkedItems;
			return this;
		}

		public AlertDialog create() {
			AlertDialog dialog = new AlertDialog(context);
			dialog.setTitle(title);
			if (message != null) {
				dialog.setMessage(message);
			}
			if (items != null) {
				dialog.listView = new ListView(context);
				dialog.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				dialog.listView.setAdapter(new ArrayAdapter<CharSequence>(context,
						android.R.layout.simple_list_item_multiple_choice, items));
				for (int i = 0; i < items.length; i++) {
					dialog.listView.setItemChecked(i, checkedItems[i]);
				}
				dialog.setView(dialog.listView);
			}
			if (positiveText != null) {
				dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			}
			if (negativeText != null) {
				dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
			}
			return dialog;
		}

		public AlertDialog show() {
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
