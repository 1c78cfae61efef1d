/*
 * Declares two Retrofit login calls that return a MapResponse. One posts a LoginBody as the
 * request body. The other posts with no body and sends a sessionId query parameter.
 */
package com.belnelia.docstudioforpatient.http.rest.profile;

import com.belnelia.docstudioforpatient.model.wrapper.request.LoginBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.MapResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProfileApi {

    @POST("/User/UserLogin")
    Call<MapResponse> loginAndGetToken(@Body LoginBody loginBody);

    @POST("/User/LoginBySSOSessionId")
    Call<MapResponse> getSessionId(@Query("sessionId") String sessionId);
}
