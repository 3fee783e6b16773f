package galvinex.com.common.account

/**
 * Posted on the default EventBus after a successful login.
 */
class LoginEvent(val user: LoginResponse.UserInfo)
