/*
 * Handles clicks in one of two modes, chosen by which constructor ran. A non-null service means a
 * language row of the bubble panel: it reads the current pair, replaces the side the panel is
 * editing, then closes the panel and refreshes the notification. Otherwise it starts a browsable
 * VIEW intent for the URL. If no activity can take that intent, it copies the URL to the
 * clipboard, labelled with the privacy policy title, and shows a toast.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.R;

/**
 * Built with a link (the privacy policy's open button): opens it in a browser, or, when no app can
 * open it, copies it to the clipboard. Built with the bubble service: a language row of the bubble's
 * panel, which sets that language on the side being edited and closes the panel.
 */
public final class CopyClickListener implements View.OnClickListener {
    public final String url;
    public final View button;
    public final SlotViewFactory factory;
    public final ConversationBubbleService service;
    public final Language language;
    public final int kind;

    public CopyClickListener(String url, View button, SlotViewFactory factory) {
        this.url = url;
        this.button = button;
        this.factory = factory;
        this.service = null;
        this.language = null;
        this.kind = 1;
    }

    public CopyClickListener(ConversationBubbleService service, Language language, int kind) {
        this.url = null;
        this.button = null;
        this.factory = null;
        this.service = service;
        this.language = language;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only the link constructor leaves service null, so this test picks the mode.
        if (this.service != null) {
            ConversationBubbleService owner = this.service;
            ValuePair pair = owner.resolveLanguagePair();
            Language source = (Language) pair.first;
            Language target = (Language) pair.second;
            // Example: with English → Romanian and the panel editing the Source side, picking
            // French saves French → Romanian; on the other side it saves English → French.
            if (owner.panelTarget == EndpointRole.Source) {
                owner.saveLanguagePair(this.language, target);
            } else {
                owner.saveLanguagePair(source, this.language);
            }
            owner.removePanel();
            owner.refreshNotification();
            return;
        }
        // Link mode uses the button's context to start the activity and reach the clipboard.
        Context context = this.button.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service the failed click ends silently.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(this.factory.getText(R.string.privacy_about_policy_title), this.url));
                Toast.makeText(context, this.factory.getText(R.string.toast_copied), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
