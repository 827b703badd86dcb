/*
 * Keeps an int array, an int and a JSONObject and forwards all three with zzb() to zzz when zza
 * runs.
 */
package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

final class zzal
  extends zzbl
{
  final RemoteMediaClient zzd;
  final int[] zza;
  final int zzb;
  final JSONObject zzc;
  
  zzal(RemoteMediaClient paramRemoteMediaClient, int[] paramArrayOfInt, int paramInt, JSONObject paramJSONObject)
  {
    super(paramRemoteMediaClient, false);
    this.zzd = paramRemoteMediaClient;
    this.zza = paramArrayOfInt;
    this.zzb = paramInt;
    this.zzc = paramJSONObject;
  }
  
  @Override
  protected final void zza()
    throws com.google.android.gms.cast.internal.zzan
  {
    // Unlike the other zza bodies in this package, this one adds no fixed arguments.
    RemoteMediaClient.zzc(this.zzd).zzz(zzb(), this.zza, this.zzb, this.zzc);
  }
}
