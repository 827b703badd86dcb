/*
 * Holds an item array, an int and a JSONObject, and passes them to zzw together with fixed values
 * when zza runs.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

final class zzah
  extends zzbl
{
  final RemoteMediaClient zzd;
  final MediaQueueItem[] zza;
  final int zzb;
  final JSONObject zzc;
  
  zzah(RemoteMediaClient paramRemoteMediaClient, MediaQueueItem[] paramArrayOfMediaQueueItem, int paramInt, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzd = paramRemoteMediaClient;
    this.zza = paramArrayOfMediaQueueItem;
    this.zzb = paramInt;
    this.zzc = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // Fixed 0, -1 and -1L fill the remaining slots; zzai fills the same ones with 0, 0 and its
    // stored long.
    RemoteMediaClient.zzc(this.zzd).zzw(zzb(), this.zza, this.zzb, 0, -1, -1L, this.zzc);
  }
}
