package app.dorlara.mvp;

/**
 * The row adapter a page presenter is given (DcdxItemAdapter, EnterItemAdapter). The presenter
 * only keeps it; nothing is called on it.
 */
public interface DcdxListView {
}
