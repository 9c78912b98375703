/*
 * Declares Retrofit endpoints to list, read, create, update and delete file vault entries.
 */
package com.zenlera.fayr.apiServices;

import com.zenlera.fayr.models.simpleModel.ObjectVault;
import com.zenlera.fayr.models.simpleModel.Vault;
import com.zenlera.fayr.models.simpleModel.VaultResult;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VaultService {
    /**
     * The list is filtered by the userId query parameter, which is left out when the value is
     * null.
     */
    @GET("filevault/")
    Observable<VaultResult> getVault(@Query("userId") String id);

    @GET("filevault/{vaultid}")
    Observable<ObjectVault> getVaultById(@Path("vaultid") String id);

    /**
     * Creating an entry returns Vault, while updating returns ObjectVault, the type
     * FileVaultListener receives.
     */
    @POST("filevault/")
    Observable<Vault> addVault(@Body Vault vault);

    @POST("filevault/{fileVaultId}")
    Observable<ObjectVault> updateFileVault(@Path("fileVaultId") String fileVaultId, @Body Vault vault);
    /**
     * The reply is typed as Object, so callers get no typed fields back from a delete.
     */
    @DELETE("filevault/{fileVaultId}")
    Observable<Object> deleteFileVault(@Path("fileVaultId") String fileVaultId);

}
