package ad.core;

/** A confirm/cancel prompt's answer, as the task page's dialogs report it. */
public final class PromptDialog {
    private PromptDialog() {
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
