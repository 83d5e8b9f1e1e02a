/*
 * Stand-in for a class of the offerwall SDK that the app carries (io.privonor.sdk / app.playtime) and
 * that its code lacks: a request waiting for its integrity token; with one it goes out in the
 * "Privonor-IntegrityToken" header, without one unsigned.
 */
package token;

import com.google.firebase.messaging.u_2;
import integrity.SignedRequest;

public final class TokenRequest {
    public final u_2 request;
    public final Object signedRequest;

    public TokenRequest(u_2 request, SignedRequest signedRequest) {
        this.request = request;
        this.signedRequest = signedRequest;
    }

    public void send(String token) {
        if (token != null) request.e.put("Privonor-IntegrityToken", token);
        ((SignedRequest) signedRequest).send();
    }
}
