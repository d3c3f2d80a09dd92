package com.jalroria.android.mireNorLibrary.view.sign;

/**
 * Keeps the record's data in step with the sign widget (BaseMireNorDialog implements it).
 */
public interface SignDataHandler {

    /**
     * A signature was saved as the JPEG at path.
     */
    void onSignResult(String path);

    /**
     * The signature file was deleted.
     */
    void onSignDelete();
}
