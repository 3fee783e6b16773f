/*
 * Carries the new point total, posted on EventBus after a reward.
 */
package com.fendano.hot.rewards

class PointChangeEvent(val pts: Int)
