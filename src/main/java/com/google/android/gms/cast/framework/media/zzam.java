/*
 * Keeps a JSONObject and calls zzA with it plus fixed values when zza runs.
 */
package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

final class zzam
  extends zzbl
{
  final RemoteMediaClient zzb;
  final JSONObject zza;
  
  zzam(RemoteMediaClient paramRemoteMediaClient, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzb = paramRemoteMediaClient;
    this.zza = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // Only this zzA call passes true in the sixth slot; zzaj, zzan, zzao and zzap pass false.
    RemoteMediaClient.zzc(this.zzb).zzA(zzb(), 0, -1L, null, 0, true, null, this.zza);
  }
}
