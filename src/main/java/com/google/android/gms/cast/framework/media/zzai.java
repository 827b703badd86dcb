/*
 * Holds one MediaQueueItem, an int, a long and a JSONObject, and sends them through zzw, the call
 * zzah also uses, when zza runs.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

final class zzai
  extends zzbl
{
  final RemoteMediaClient zze;
  final MediaQueueItem zza;
  final int zzb;
  final long zzc;
  final JSONObject zzd;
  
  zzai(RemoteMediaClient paramRemoteMediaClient, MediaQueueItem paramMediaQueueItem, int paramInt, long paramLong, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zze = paramRemoteMediaClient;
    this.zza = paramMediaQueueItem;
    this.zzb = paramInt;
    this.zzc = paramLong;
    this.zzd = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // The single item is wrapped in a new one-element array because zzw takes an array; the long
    // goes where zzah passes -1L.
    RemoteMediaClient.zzc(this.zze).zzw(zzb(), new MediaQueueItem[] { this.zza }, this.zzb, 0, 0, this.zzc, this.zzd);
  }
}
