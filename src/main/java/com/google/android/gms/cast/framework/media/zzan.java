/*
 * Keeps a JSONObject and calls zzA with it plus fixed values when zza runs.
 */
package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

final class zzan
  extends zzbl
{
  final RemoteMediaClient zzb;
  final JSONObject zza;
  
  zzan(RemoteMediaClient paramRemoteMediaClient, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzb = paramRemoteMediaClient;
    this.zza = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // Same as zzao's call except the fifth argument: -1 here, 1 there, and 0 in zzaj, zzam and
    // zzap.
    RemoteMediaClient.zzc(this.zzb).zzA(zzb(), 0, -1L, null, -1, false, null, this.zza);
  }
}
