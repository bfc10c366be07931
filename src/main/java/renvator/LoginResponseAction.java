/*
 * Deferred action that passes the body of an AndroidTv response to
 * RenvaTorFragment.handleLoginResponse. Which constructor is used fixes kind. Kind 0 first checks
 * the header's response code and shows an error dialog instead when it is 500; kind 1 passes the
 * body on with no check. In both kinds, a null response body reaches the fragment as a null Body.
 */
package renvator;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;
import app.minerel.util.response.AndroidTvResponse;
import app.minerel.util.response.Body;
import app.minerel.util.response.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Response;

public final class LoginResponseAction implements Function0 {
   public final int kind;
   public final Response response;
   public final RenvaTorFragment fragment;

   /**
    * Parameter order alone selects the kind: response first gives 0, and fragment first gives 1.
    */
   public LoginResponseAction(Response response, RenvaTorFragment fragment) {
      this.kind = 0;
      this.response = response;
      this.fragment = fragment;
   }

   public LoginResponseAction(RenvaTorFragment fragment, Response response) {
      this.kind = 1;
      this.fragment = fragment;
      this.response = response;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         // a server error (500) is reported instead of handing over the body
         if (((AndroidTvResponse)this.response.body()) != null) {
            Header header = ((AndroidTvResponse)this.response.body()).getHeader();
            if (header != null) {
               // Only exactly 500 triggers the dialog; for example, 200 or a missing header falls
               // through to handleLoginResponse.
               int responseCode = header.getResponse_code();
               if (responseCode == 500) {
                  this.fragment.showErrorDialog("Something went wrong, Please try again later");
                  return Unit.INSTANCE;
               }
            }
         }

         RenvaTorFragment target = this.fragment;
         AndroidTvResponse tvResponse = (AndroidTvResponse)this.response.body();
         Body body;
         if (tvResponse != null) {
            body = tvResponse.getBody();
         } else {
            body = null;
         }

         target.handleLoginResponse(body);
         return Unit.INSTANCE;
      // Reached by kind 1 and by any other kind value.
      default:
         AndroidTvResponse loginResponse = (AndroidTvResponse)this.response.body();
         Body loginBody = null;
         if (loginResponse != null) {
            loginBody = loginResponse.getBody();
         }

         RenvaTorFragment receiver = this.fragment;
         receiver.handleLoginResponse(loginBody);
         return Unit.INSTANCE;
      }
   }
}
