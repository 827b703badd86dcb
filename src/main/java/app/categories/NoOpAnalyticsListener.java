/*
 * Provides a static, empty body for each analytics callback, so an event routed here has no
 * effect. No method reads its arguments, keeps state or returns a value, which lets calls arrive
 * in any order, any number of times and from any thread without effect. Several deprecated entries
 * sit beside same-named callbacks with other parameter lists. Both forms are empty, so switching a
 * caller between them changes nothing.
 */
package app.categories;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v;

import java.io.IOException;

/**
 * Empty bodies for the analytics listener callbacks; each takes the listener as its first argument.
 */
public final class NoOpAnalyticsListener {
  /**
   * Nothing checks decoderReuseEvaluation or any other argument, so null for any reference
   * parameter, listener included, is accepted without error.
   */
  public static void audioInputFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format,
      @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation) {}

  /**
   * The exception is neither logged nor rethrown, so a codec failure passed here is dropped
   * silently.
   */
  public static void audioCodecError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception audioCodecError) {}

  /**
   * output is typed Object and never inspected, so any value or null works; renderTimeMs is
   * ignored too.
   */
  public static void renderedFirstFrame(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Object output, long renderTimeMs) {}

  public static void audioDecoderReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName) {}

  /**
   * This deprecated form carries only the initialization duration; audioDecoderInitialized below
   * also takes initializedTimestampMs, and both discard their values.
   */
  @Deprecated public static void audioDecoderInitializedDeprecated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long initializationDurationMs) {}

  public static void audioDecoderInitialized(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

  public static void skipSilenceEnabledChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean skipSilenceEnabled) {}

  /**
   * Takes playWhenReady and playbackState together; playWhenReadyChanged and playbackStateChanged
   * further down receive them separately, and all three are empty.
   */
  @Deprecated public static void playerStateChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean playWhenReady, int playbackState) {}

  /**
   * Unlike the other callbacks this one takes no eventTime, only player and events, and it ignores
   * both.
   */
  public static void events(com.applovin.exoplayer2.a.b listener, an player, com.applovin.exoplayer2.a.b.b_2 events) {}

  @Deprecated public static void drmSessionAcquired(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  public static void audioSessionIdChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int audioSessionId) {}

  /**
   * None of the three numeric arguments is range-checked, so zero or negative sizes and times pass
   * without effect.
   */
  public static void audioUnderrun(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {}

  /**
   * Deprecated form with a trackType; audioDisabled and videoDisabled take the same counters
   * argument without trackType and are likewise empty.
   */
  @Deprecated public static void decoderDisabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType,
      com.applovin.exoplayer2.c.e counters) {}

  public static void audioDisabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.c.e counters) {}

  /**
   * loadCanceled, loadCompleted, loadStarted and loadError all receive loadEventInfo and
   * mediaLoadData, and none of them reads either.
   */
  public static void loadCanceled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo, m mediaLoadData) {}

  /**
   * Format-only deprecated form; audioInputFormatChanged above also takes a nullable
   * decoderReuseEvaluation.
   */
  @Deprecated public static void audioInputFormatChangedDeprecated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format) {}

  public static void videoInputFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format,
      @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation) {}

  public static void videoCodecError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception videoCodecError) {}

  public static void videoDecoderReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName) {}

  /**
   * Same split as the audio pair: this deprecated form lacks initializedTimestampMs, which
   * videoDecoderInitialized below also accepts.
   */
  @Deprecated public static void videoDecoderInitializedDeprecated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long initializationDurationMs) {}

  public static void videoDecoderInitialized(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

  public static void isPlayingChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean isPlaying) {}

  public static void playWhenReadyChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean playWhenReady, int reason) {}

  /**
   * Deprecated and given only eventTime, like seekStarted, drmSessionAcquired and the drm key
   * callbacks.
   */
  @Deprecated public static void seekProcessed(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  public static void playbackStateChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int state) {}

  public static void videoDisabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.c.e counters) {}

  @Deprecated public static void seekStarted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  public static void loadCompleted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo, m mediaLoadData) {}

  /**
   * volume is not clamped or validated, so NaN or any out-of-range float is accepted and
   * discarded.
   */
  public static void volumeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, float volume) {}

  /**
   * The sink exception is swallowed like the codec and drm errors; a caller that needs the failure
   * must handle it before calling this.
   */
  public static void audioSinkError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception audioSinkError) {}

  public static void playbackSuppressionReasonChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int playbackSuppressionReason) {}

  public static void isLoadingChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean isLoading) {}

  public static void surfaceSizeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int width, int height) {}

  public static void drmKeysLoaded(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  /**
   * Deprecated form taking width, height, rotation and pixel ratio separately; videoSizeChanged
   * near the end takes a single videoSize argument instead.
   */
  @Deprecated public static void videoSizeChangedDeprecated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int width, int height, int unappliedRotationDegrees,
      float pixelWidthHeightRatio) {}

  /**
   * Carries only reason, while positionDiscontinuity also receives oldPosition and newPosition;
   * both ignore everything.
   */
  @Deprecated public static void positionDiscontinuityDeprecated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int reason) {}

  public static void droppedVideoFrames(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int droppedFrames, long elapsedMs) {}

  public static void audioEnabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.c.e counters) {}

  /**
   * The bandwidth figures are not summed or stored, so repeated calls accumulate nothing.
   */
  public static void bandwidthEstimate(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

  /**
   * error is dropped; no state changes, so later callbacks behave the same after it.
   */
  public static void drmSessionManagerError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, Exception error) {}

  /**
   * Deprecated counterpart of audioEnabled and videoEnabled that adds trackType.
   */
  @Deprecated public static void decoderEnabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType,
      com.applovin.exoplayer2.c.e counters) {}

  @Deprecated public static void loadingChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean isLoading) {}

  /**
   * Deprecated trackType form of the input-format callbacks; the audio and video versions above
   * need no trackType.
   */
  @Deprecated public static void decoderInputFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType, v format) {}

  public static void drmKeysRemoved(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  /**
   * Deprecated trackType form of the decoder-initialized callbacks; it takes a duration but no
   * initializedTimestampMs.
   */
  @Deprecated public static void decoderInitialized(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int trackType, String decoderName, long initializationDurationMs) {}

  public static void repeatModeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int repeatMode) {}

  public static void audioPositionAdvancing(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, long playoutStartSystemTimeMs) {}

  public static void shuffleModeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, boolean shuffleModeEnabled) {}

  public static void videoFrameProcessingOffset(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, long totalProcessingOffsetUs, int frameCount) {}

  public static void drmKeysRestored(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  public static void mediaItemTransition(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, @Nullable ab mediaItem, int reason) {}

  public static void timelineChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, int reason) {}

  public static void mediaMetadataChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.ac mediaMetadata) {}

  public static void drmSessionReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  /**
   * error is not rethrown or recorded, so a player failure routed here leaves no trace.
   */
  public static void playerError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, ak error) {}

  /**
   * There is nothing to free, as the class holds no fields or resources.
   */
  public static void playerReleased(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime) {}

  public static void playbackParametersChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.am playbackParameters) {}

  /**
   * availableCommands is ignored; no command set is cached for later callbacks.
   */
  public static void availableCommandsChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, an.a availableCommands) {}

  public static void positionDiscontinuity(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, an.e oldPosition, an.e newPosition, int reason) {}

  public static void videoEnabled(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.c.e counters) {}

  public static void metadata(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, a_2 metadata) {}

  public static void tracksChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.h.ad trackGroups, com.applovin.exoplayer2.j.h trackSelections) {}

  public static void loadStarted(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo, m mediaLoadData) {}

  /**
   * The IOException is neither thrown nor logged, and wasCanceled has no effect.
   */
  public static void loadError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime,
      com.applovin.exoplayer2.h.j loadEventInfo, m mediaLoadData, IOException error, boolean wasCanceled) {}

  public static void downstreamFormatChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, m mediaLoadData) {}

  /**
   * Single-argument replacement for videoSizeChangedDeprecated above; both bodies are empty.
   */
  public static void videoSizeChanged(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, o_2 videoSize) {}

  /**
   * Deprecated format-only form of videoInputFormatChanged, which also takes a nullable
   * decoderReuseEvaluation.
   */
  @Deprecated public static void videoInputFormatChangedDeprecated(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a eventTime, v format) {}
}
