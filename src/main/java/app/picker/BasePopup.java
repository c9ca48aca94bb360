package app.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A picker dialog at the bottom of the screen: a header with cancel, the title and the confirm
 * ("next") button, over the subclass's content. Cancel calls onCancel and closes the dialog;
 * confirm calls onConfirm, which closes it itself when the pick is done.
 */
public abstract class BasePopup extends Dialog {
    protected final Activity activity;
    private final TextView titleView;
    private final TextView confirmView;

    public BasePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = new TextView(activity);
        cancelView.setText(android.R.string.cancel);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        confirmView = new TextView(activity);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setOnClickListener(v -> onConfirm());
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmView);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(createContentView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The picker itself, placed under the header. Called once, while the dialog is built. */
    protected abstract View createContentView();

    protected void onCancel() {
    }

    protected void onConfirm() {
    }

    public TextView getTitleView() {
        return titleView;
    }

    /** The confirm button, as the last step of a pick calls it. */
    public TextView getConfirmView() {
        return confirmView;
    }

    /** The same confirm button, as the first step of a pick ("next") calls it. */
    public TextView getNextView() {
        return confirmView;
    }
}
