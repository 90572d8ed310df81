/*
 * Stand-in for the native gesture recogniser libelder-spell-tracker, which can't be had here.
 * It implements the JNI functions that com.tortario.elderspelltracker.SpellTracker declares with
 * a simple rule of its own: the gyroscope rates it is fed move a cursor on a plane (yaw rate to
 * the right, pitch rate upwards), and a stroke is recognised by the direction from its first to
 * its last point. The circle is cut into as many equal sectors as there are spell labels, label i
 * owning the sector centred on (i + 0.5) * 360 / count degrees, counter-clockwise from "right";
 * each label scores the cosine of the angle between the stroke and its sector's centre (0 when
 * negative, all 0 for a stroke shorter than MIN_STROKE). The model file is kept but not read.
 * Built by build/res.sh into target/native/libelder-spell-tracker.so.
 */
#include <jni.h>
#include <math.h>

#define START 500.0f      /* the cursor starts away from 0, which the app reads as "no point" */
#define SCALE 0.01f       /* cursor units per gyroscope unit and sample */
#define MIN_STROKE 100.0f /* shorter strokes are not recognised */

static float x, y, start_x, start_y;
static int tracking, samples;
static jsize model_size;

static void reset(void) {
  x = y = start_x = start_y = START;
  tracking = 0;
  samples = 0;
}

JNIEXPORT void JNICALL Java_com_tortario_elderspelltracker_SpellTracker_spellTrackerInitialize(JNIEnv *env, jobject self) {
  reset();
}

JNIEXPORT void JNICALL Java_com_tortario_elderspelltracker_SpellTracker_initModel(JNIEnv *env, jobject self, jbyteArray model, jint size) {
  model_size = size;
}

JNIEXPORT void JNICALL Java_com_tortario_elderspelltracker_SpellTracker_spellTrackStart(JNIEnv *env, jobject self) {
  reset();
  tracking = 1;
}

static void track(jfloat gy, jfloat gz) {
  if (!tracking) return;
  x += gz * SCALE;
  y += gy * SCALE;
  samples++;
}

JNIEXPORT void JNICALL Java_com_tortario_elderspelltracker_SpellTracker_spellTrackUpdate(JNIEnv *env, jobject self,
    jfloat ax, jfloat ay, jfloat az, jfloat gx, jfloat gy, jfloat gz, jfloat polariser, jfloatArray out) {
  track(gy, gz);
  jfloat pos[2] = {tracking ? x : 0, tracking ? y : 0};
  (*env)->SetFloatArrayRegion(env, out, 0, 2, pos);
}

JNIEXPORT void JNICALL Java_com_tortario_elderspelltracker_SpellTracker_spellTrackUpdateNoReturn(JNIEnv *env, jobject self,
    jfloat ax, jfloat ay, jfloat az, jfloat gx, jfloat gy, jfloat gz, jfloat polariser) {
  track(gy, gz);
}

JNIEXPORT void JNICALL Java_com_tortario_elderspelltracker_SpellTracker_spellTrackEnd(JNIEnv *env, jobject self) {
  tracking = 0;
}

JNIEXPORT jint JNICALL Java_com_tortario_elderspelltracker_SpellTracker_tryRecognizing(JNIEnv *env, jobject self, jfloatArray candidates, jint length) {
  float dx = x - start_x, dy = y - start_y;
  int best = 0;
  if (length <= 0) return -1;
  jfloat scores[length];
  float angle = atan2f(dy, dx);
  int stroke = sqrtf(dx * dx + dy * dy) >= MIN_STROKE;
  for (int i = 0; i < length; i++) {
    float centre = (float) ((i + 0.5) * 2 * M_PI / length);
    float score = stroke ? cosf(angle - centre) : 0;
    scores[i] = score > 0 ? score : 0;
    if (scores[i] > scores[best]) best = i;
  }
  (*env)->SetFloatArrayRegion(env, candidates, 0, length, scores);
  return best;
}
