/*
 * Wraps a JSONObject and, when zza runs, passes it to zzA alongside constant arguments.
 */
package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

final class zzao
  extends zzbl
{
  final RemoteMediaClient zzb;
  final JSONObject zza;
  
  zzao(RemoteMediaClient paramRemoteMediaClient, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzb = paramRemoteMediaClient;
    this.zza = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // The fifth argument is 1, the one value separating this call from zzan's -1.
    RemoteMediaClient.zzc(this.zzb).zzA(zzb(), 0, -1L, null, 1, false, null, this.zza);
  }
}
