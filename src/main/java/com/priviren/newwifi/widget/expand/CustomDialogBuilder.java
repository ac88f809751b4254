/*
 * Builds a themed dialog in a fluent style. Setters store the title, message, icon choice, button
 * texts and listeners in fields, and create inflates R.layout.dialog_custom and shows or hides
 * each part based on those fields. The click handlers PositiveButtonListener,
 * NegativeButtonListener and ItemClickListener hold a reference to this builder. They read its
 * listener fields and dismissOnClick only when a click happens. So the setters must run before
 * create, and changing a listener field afterwards also changes what an already created dialog
 * calls.
 */
package com.priviren.newwifi.widget.expand;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priviren.xcloud.R;

public final class CustomDialogBuilder {

    private Context context;

    /**
     * Null means no title; create then hides the whole title layout.
     */
    private String title;
    private String message;
    /**
     * Set by setDefaultIcon; when not null it takes precedence over iconType in create.
     */
    private Drawable icon;
    private String positiveText;
    private String negativeText;
    /**
     * 0 hides the icon, 1 shows the info icon and 2 the error icon; any other value leaves the
     * icon view as the layout inflates it.
     */
    private int iconType;
    /**
     * When not null, create shows these as a list in place of the scroll area, and row clicks go
     * through ItemClickListener.
     */
    private CharSequence[] items;
    /**
     * Shown only when items, showEditText and message are all unset, because create checks those
     * first.
     */
    private View customView;
    /**
     * Called by ItemClickListener with the clicked row position as the which argument.
     */
    DialogInterface.OnClickListener positiveListener;
    /**
     * Holds the listener given to setPositiveButton; PositiveButtonListener calls it with -1.
     */
    DialogInterface.OnClickListener negativeListener;
    /**
     * Holds the listener given to setNegativeButton; NegativeButtonListener calls it with -2.
     */
    DialogInterface.OnClickListener itemListener;
    /**
     * When true, each click handler dismisses a dialog that is showing before it calls its
     * listener.
     */
    boolean dismissOnClick = true;
    /**
     * When true and items is null, create hides the message text and shows the input box instead.
     */
    private boolean showEditText = false;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * <b>功能描述：</b>设置对话框中的标题
     *
     * @param title
     *            文本资源ID
     */
    public CustomDialogBuilder setTitle(int title) {
        this.title = (String) context.getText(title);
        return this;
    }

    /**
     * <b>功能描述：</b>设置对话框中的标题
     *
     * @param title
     *            文本内容
     */
    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * <b>功能描述：</b>设置对话框中的提示信息
     *
     * @param message
     *            文本资源ID
     *
     */
    public CustomDialogBuilder setMessage(int message) {
        this.message = (String) context.getText(message);
        return this;
    }

    /**
     * <b>功能描述：</b>设置对话框中的提示信息
     *
     * @param message
     *            文本内容
     *
     */
    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * <b>功能描述：</b>在对话框中设置自定义视图
     *
     * @param v
     *            该视图对象
     *
     */
    public CustomDialogBuilder setCustomView(View v) {
        this.customView = v;
        return this;
    }

    /**
     * <b>功能描述：</b> 在对话框中设置默认图标
     *
     */
    public void setDefaultIcon() {
        // Unlike the other setters this returns nothing, so it has to end a call chain.
        this.icon = context.getResources().getDrawable(
                R.drawable.dialog_icon_default);
    }

    /**
     * <b>功能描述：</b>设置对话框中的信息图标
     *
     */
    public CustomDialogBuilder useInfoIcon() {
        this.iconType = 1;
        return this;
    }

    /**
     * <b>功能描述：</b>设置对话框中的错误图标
     *
     */
    public CustomDialogBuilder useErrorIcon() {
        this.iconType = 2;
        return this;
    }

    /**
     * <b>功能描述：</b>设置对话框中的确定按钮
     *
     * @param positiveText
     *            按钮资源Id
     * @param listener
     *            按钮监听对象
     */
    public CustomDialogBuilder setPositiveButton(int positiveText,
                                                 DialogInterface.OnClickListener listener) {
        this.positiveText = (String) context.getText(positiveText);
        // The positive button's listener goes into negativeListener, the field that
        // PositiveButtonListener reads.
        this.negativeListener = listener;
        return this;
    }

    /**
     * <b>功能描述：</b>设置对话框中的取消按钮
     *
     * @param negativeText
     *            按钮资源Id
     * @param listener
     *            监听对象
     */
    public CustomDialogBuilder setNegativeButton(int negativeText,
                                                 DialogInterface.OnClickListener listener) {
        this.negativeText = (String) context.getText(negativeText);
        // Kept in itemListener, the field that NegativeButtonListener reads.
        this.itemListener = listener;
        return this;
    }

    /**
     * <b>功能描述：</b>创建对话框
     *
     */
    public CustomDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call makes a new dialog and layout, so one builder can create several dialogs. They
        // all share this builder's listener fields.
        final CustomDialog dialog = new CustomDialog(context);
        // Inflated without a parent; its size comes from the params passed to addContentView.
        View layout = inflater.inflate(R.layout.dialog_custom, null);

        dialog.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Sizing runs inside a try block. If the window attributes can't be read, the dialog keeps
        // its themed size and the error is only printed.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            params.x = 0;
            params.y = 0;
            // For a display 1080 pixels wide this gives 972 pixels; x and y of 0 add no offset
            // from the window gravity.
            params.width = (int) (dm.widthPixels * 0.9); // 屏幕宽的90%
            dialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 在对话框中设置标题
        if (title == null) {
            layout.findViewById(R.id.title_layout).setVisibility(View.GONE);
        } else {
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            layout.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        }
        // An icon set by setDefaultIcon wins; otherwise iconType picks none, info or error.
        if (icon != null) {
            ImageView iconView = (ImageView) layout
                    .findViewById(R.id.dialog_icon);
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundDrawable(icon);
        } else if (iconType == 0) {
            ((ImageView) layout.findViewById(R.id.dialog_icon))
                    .setVisibility(View.GONE);
        } else if (iconType == 1) {
            ImageView infoView = (ImageView) layout
                    .findViewById(R.id.dialog_icon);
            infoView.setVisibility(View.VISIBLE);
            infoView.setBackgroundResource(R.drawable.dialog_info_icon);
        } else if (iconType == 2) {
            ImageView errorView = (ImageView) layout
                    .findViewById(R.id.dialog_icon);
            errorView.setVisibility(View.VISIBLE);
            errorView.setBackgroundResource(R.drawable.dialog_error_icon);
        }

        // 设置确定按钮的显示文本和处理按钮点击事件监听
        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            // When only the positive button is shown, its left and right padding is cleared while
            // top and bottom keep the layout values; the negative button below gets the same
            // treatment.
            if (negativeText == null) {
                Button button = (Button) layout
                        .findViewById(R.id.positiveButton);
                button.setPadding(0, button.getPaddingTop(), 0,
                        button.getPaddingBottom());
            }
            // Without a listener no click handler is set here, so this builder adds no dismiss or
            // callback to the button.
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveButtonListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        // 设置取消按钮的显示文本和处理按钮点击事件监听
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(negativeText);
            if (positiveText == null) {
                Button button = (Button) layout
                        .findViewById(R.id.negativeButton);
                button.setPadding(0, button.getPaddingTop(), 0,
                        button.getPaddingBottom());
            }
            if (itemListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new NegativeButtonListener(this,
                                dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        // Only one kind of content is filled in, in this order: item list, input box, message,
        // custom view. For example, with both a message and a custom view set, only the message
        // text appears.
        if (items != null) {
            ((ScrollView) layout.findViewById(R.id.dialog_content))
                    .setVisibility(View.GONE);
            ListView listView = (ListView) layout.findViewById(R.id.list_view);
            listView.setVisibility(View.VISIBLE);
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                    context, R.layout.textview, items);
            listView.setAdapter(adapter);
            // Row clicks go to ItemClickListener, which passes the row position on.
            listView.setOnItemClickListener(new ItemClickListener(this, dialog));
        } else if (showEditText == true) {
            ((TextView) layout.findViewById(R.id.message_view))
                    .setVisibility(View.GONE);
            ((EditText) layout.findViewById(R.id.input_view)).setVisibility(View.VISIBLE);
        } else if (message != null) {
            ((TextView) layout.findViewById(R.id.message_view))
                    .setText(message);
        } else if (customView != null) {
            ((RelativeLayout) layout.findViewById(R.id.dialog_content_parent))
                    .removeAllViews();
            ((RelativeLayout) layout.findViewById(R.id.dialog_content_parent))
                    .addView(customView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Called after every view is configured; the dialog shows this same layout object.
        dialog.setContentView(layout);
        // Tapping outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
