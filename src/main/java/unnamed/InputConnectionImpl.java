package unnamed;

/** An input connection of a text-input session; closing it disconnects the editor. */
public interface InputConnectionImpl {
    void closeConnection();
}
