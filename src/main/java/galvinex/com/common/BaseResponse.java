/*
 * Plain holder pairing a numeric status with a message text.
 */
package galvinex.com.common;

public class BaseResponse {

        public int status;
        public String msg;

}
