/*
 * Pairs an integer message code with an optional Bundle payload in one holder with public fields.
 */
package app.navi.view;

import android.os.Bundle;

public final class MessageEnvelope {

    public int what;
    public Bundle data;
    
    public MessageEnvelope(int what, Bundle data) {
        super();
        this.what = what;
        this.data = data;
    }
}
