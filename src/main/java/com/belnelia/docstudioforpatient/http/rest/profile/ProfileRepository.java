/*
 * Declares only the body-based login, with ProfileApi's signature but no Retrofit annotations, so
 * it names no HTTP route itself.
 */
package com.belnelia.docstudioforpatient.http.rest.profile;

import com.belnelia.docstudioforpatient.model.wrapper.request.LoginBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.MapResponse;

import retrofit2.Call;

public interface ProfileRepository {

    Call<MapResponse> loginAndGetToken(LoginBody loginBody);
}
