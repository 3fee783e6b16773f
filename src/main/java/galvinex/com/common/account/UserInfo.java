/*
 * Profile that login flows pass to listeners. The constructor does not set clientId, which stays
 * 0.
 */
package galvinex.com.common.account;

public class UserInfo {


    // 邮箱
    public String email;
    // 昵称
    public String nickName;
    // 头像
    public String profilePic;

    public String mobileNo;

    public long clientId;

    public String id;




    /**
     * All five arguments are strings, so swapping them still compiles. Keep the order id, email,
     * nickName, profilePic, mobileNo.
     */
    public UserInfo( String id, String email,String nickName, String profilePic, String mobileNo) {
     this.id = id;
     this.email = email;
        this.nickName = nickName;
        this.profilePic = profilePic;
        this.mobileNo = mobileNo;

    }
}
