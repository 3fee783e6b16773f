/*
 * Server login reply with a status and a nested user profile. Its nested UserInfo is a separate
 * type from account.UserInfo.
 */
package galvinex.com.common.account;

public class LoginResponse {


    public static class UserInfo {
        public String profilePic;
        public String nickname;
        public String gender;
        public String pgcId;
        public String birthday;
        public String country;
        public String id;
    }


    public int status;
    public UserInfo data;

    public void uselessLoginResponse_VmzMszKtq() {
        System.out.println("default");
        for (int i = 10; i < 20; i++) {
            System.out.print(i);
        }
    }
}
