/*
 * Stores queue items, two ints, a long and a JSONObject at construction, then hands them unchanged
 * to zzx when zza runs.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

final class zzag
  extends zzbl
{
  final RemoteMediaClient zzf;
  final MediaQueueItem[] zza;
  final int zzb;
  final int zzc;
  final long zzd;
  final JSONObject zze;
  
  zzag(RemoteMediaClient paramRemoteMediaClient, MediaQueueItem[] paramArrayOfMediaQueueItem, int paramInt1, int paramInt2, long paramLong, JSONObject paramJSONObject)
  {
    // The client is given to the superclass with false and also kept in zzf for zza.
    super(paramRemoteMediaClient, false);
    this.zzf = paramRemoteMediaClient;
    this.zza = paramArrayOfMediaQueueItem;
    this.zzb = paramInt1;
    this.zzc = paramInt2;
    this.zzd = paramLong;
    this.zze = paramJSONObject;
  }
  
  @Override
  protected final void zza()
  {
    RemoteMediaClient.zzc(this.zzf).zzx(zzb(), this.zza, this.zzb, this.zzc, this.zzd, this.zze);
  }
}
