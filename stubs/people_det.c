/* Stand-in for the face-landmark JNI library people_det: an empty library that the app loads by name. */
int people_det_stub;
