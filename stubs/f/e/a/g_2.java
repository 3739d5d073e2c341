// Stand-in for f.e.a.g_2, an obfuscated rating-dialog library class, with the members that
// MainActivity calls (builder c, form listener c.a). A small AndroidX dialog built in code: icon,
// title, a five-star RatingBar, "maybe later" (positive) and "never" (negative) buttons.
// show() counts sessions in SharedPreferences and opens the dialog on every session-th call, until
// the user has rated or chosen "never". A rating at or above the threshold opens the store link; a
// lower one turns the dialog into a feedback form whose submit hands the text to the form listener.
package f.e.a;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public class g_2 extends AppCompatDialog {

    /** SharedPreferences file, and its keys: sessions counted so far, and "do not show again". */
    private static final String PREFS_NAME = "rating_dialog";
    private static final String KEY_SESSION_COUNT = "session_count";
    private static final String KEY_SHOW_NEVER = "show_never";

    private final c builder;
    private final SharedPreferences prefs;

    g_2(c builder) {
        super(builder.context);
        this.builder = builder;
        prefs = builder.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        setContentView(createViews());
    }

    @Override
    public void show() {
        if (prefs.getBoolean(KEY_SHOW_NEVER, false)) return;
        int count = prefs.getInt(KEY_SESSION_COUNT, 0) + 1;
        boolean due = count >= builder.session;
        prefs.edit().putInt(KEY_SESSION_COUNT, due ? 0 : count).apply();
        if (due) super.show();
    }

    private View createViews() {
        Context context = getContext();
        LinearLayout root = column(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        if (builder.backgroundColor != 0) root.setBackgroundColor(color(builder.backgroundColor));

        final LinearLayout ratingPart = column(context);
        if (builder.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(builder.icon);
            ratingPart.addView(icon);
        }
        ratingPart.addView(text(context, builder.title, builder.titleTextColor));
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        if (builder.ratingBarColor != 0) ratingBar.setProgressTintList(ColorStateList.valueOf(color(builder.ratingBarColor)));
        ratingPart.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout ratingButtons = new LinearLayout(context);
        ratingButtons.addView(button(context, builder.negativeText, builder.negativeTextColor, v -> {
            prefs.edit().putBoolean(KEY_SHOW_NEVER, true).apply();
            dismiss();
        }));
        ratingButtons.addView(button(context, builder.positiveText, builder.positiveTextColor, v -> dismiss()));
        ratingPart.addView(ratingButtons);
        root.addView(ratingPart);

        final LinearLayout formPart = column(context);
        formPart.setVisibility(View.GONE);
        formPart.addView(text(context, builder.formTitle, builder.titleTextColor));
        final EditText feedback = new EditText(context);
        feedback.setHint(builder.formHint);
        if (builder.feedbackTextColor != 0) feedback.setTextColor(color(builder.feedbackTextColor));
        formPart.addView(feedback);
        LinearLayout formButtons = new LinearLayout(context);
        formButtons.addView(button(context, builder.formCancelText, builder.negativeTextColor, v -> dismiss()));
        formButtons.addView(button(context, builder.formSubmitText, builder.positiveTextColor, v -> {
            if (builder.formListener != null) builder.formListener.a(feedback.getText().toString());
            dismiss();
        }));
        formPart.addView(formButtons);
        root.addView(formPart);

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            prefs.edit().putBoolean(KEY_SHOW_NEVER, true).apply();
            if (rating >= builder.threshold) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
                dismiss();
            } else {
                ratingPart.setVisibility(View.GONE);
                formPart.setVisibility(View.VISIBLE);
            }
        });
        return root;
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private TextView text(Context context, String value, int colorRes) {
        TextView view = new TextView(context);
        view.setText(value);
        if (colorRes != 0) view.setTextColor(color(colorRes));
        return view;
    }

    private Button button(Context context, String value, int colorRes, View.OnClickListener listener) {
        Button view = new Button(context);
        view.setText(value);
        if (colorRes != 0) view.setTextColor(color(colorRes));
        view.setOnClickListener(listener);
        return view;
    }

    /** The builder: each setter returns it, a() builds the dialog. Colours are colour resource ids. */
    public static class c {

        /** Receives the feedback text of a low rating. */
        public interface a {
            void a(String feedback);
        }

        final Context context;
        float threshold = 1f;
        int session = 1;
        String title, positiveText, negativeText, formTitle, formHint, formSubmitText, formCancelText, playstoreUrl;
        int titleTextColor, backgroundColor, positiveTextColor, negativeTextColor, feedbackTextColor, ratingBarColor;
        Drawable icon;
        a formListener;

        public c(Context context) {
            this.context = context;
        }

        /** Lowest rating that opens the store link. */
        public c a(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /** The dialog shows on every this-many-th show(). */
        public c f(int session) {
            this.session = session;
            return this;
        }

        public c h(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the title and form title. */
        public c g(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /** "Maybe later": closes the dialog until its next due session. */
        public c g(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** "Never": closes the dialog for good. */
        public c e(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public c a(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public c a(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public c d(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public c c(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public c d(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public c b(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public c c(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public c a(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public c b(int feedbackTextColor) {
            this.feedbackTextColor = feedbackTextColor;
            return this;
        }

        public c e(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public c f(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public c a(a formListener) {
            this.formListener = formListener;
            return this;
        }

        public g_2 a() {
            return new g_2(this);
        }
    }
}
