// Stand-in for the PrettyDialog library (not served): a dialog with an icon, a title, a message
// and coloured buttons, each with its callback.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks the icon, title and message in a white vertical layout, then adds a full-width button
 * below them for each addButton call, in call order; the setters return the dialog for chaining,
 * button colours are resource ids, and a click on the icon or a button only runs its callback, so
 * dismissing is up to that callback.
 */
public class PrettyDialog extends Dialog {
    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title, message;

    public PrettyDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(32, 32, 32, 32);
        content.setBackgroundColor(Color.WHITE);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        content.addView(icon);
        content.addView(title);
        content.addView(message);
        setContentView(content);
    }

    public PrettyDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public PrettyDialog setIconCallback(final PrettyDialogCallback callback) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        return this;
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes,
                                  final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(textColorRes));
        button.setBackgroundColor(getContext().getResources().getColor(backgroundColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }
}
