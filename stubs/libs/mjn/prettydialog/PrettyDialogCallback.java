// Stand-in for the PrettyDialog library (not served): a click on the dialog's icon or a button.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
