/*
 * Passes a stored int and a JSONObject to zzA when zza runs, with the rest fixed.
 */
package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

final class zzap
  extends zzbl
{
  final RemoteMediaClient zzc;
  final int zza;
  final JSONObject zzb;
  
  zzap(RemoteMediaClient paramRemoteMediaClient, int paramInt, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzc = paramRemoteMediaClient;
    this.zza = paramInt;
    this.zzb = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // The stored int fills the seventh slot, where the other zzA callers pass null, so that
    // parameter must accept a boxed value.
    RemoteMediaClient.zzc(this.zzc).zzA(zzb(), 0, -1L, null, 0, false, this.zza, this.zzb);
  }
}
