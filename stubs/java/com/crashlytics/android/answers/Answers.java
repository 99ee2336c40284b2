// Stand-in for Crashlytics Answers (not served by any registry here): the kit handed to Fabric.with.
package com.crashlytics.android.answers;

public class Answers {
}
