/*
 * Holds an item array and a JSONObject and passes them to zzA when zza runs, with every other
 * argument fixed.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaQueueItem;

import org.json.JSONObject;

final class zzaj
  extends zzbl
{
  final RemoteMediaClient zzc;
  final MediaQueueItem[] zza;
  final JSONObject zzb;
  
  zzaj(RemoteMediaClient paramRemoteMediaClient, MediaQueueItem[] paramArrayOfMediaQueueItem, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzc = paramRemoteMediaClient;
    this.zza = paramArrayOfMediaQueueItem;
    this.zzb = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // Of the zzA callers shown, only this one passes an item array; the rest pass null there.
    RemoteMediaClient.zzc(this.zzc).zzA(zzb(), 0, -1L, this.zza, 0, false, null, this.zzb);
  }
}
