/*
 * Holds a VPN username and password in the form CryptoHelper.encrypt produces with Xyz.getDC() as
 * its second argument, and the getters decrypt them again. Each encrypt or decrypt that throws
 * falls back to the plain value, so a field can hold either form and a getter may return it
 * unchanged.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.UserType;
import com.lorrovia.sdk.android.common.Preconditions;

public class VPNCredentials  {

    private String username;
    private String password;

    public VPNCredentials(String username, String password) {
        try{
            this.username = CryptoHelper.encrypt(username, Xyz.getDC());
        }catch (Exception e){
            this.username = username;
        }

        try{
            this.password = CryptoHelper.encrypt(password, Xyz.getDC());
        }catch (Exception e){
            this.password = password;
        }

    }

    /** To get the SHA-256 hash of the password for Freemium User */
    private String getECPSH() {
        // Hashes the decrypted password; if hashing throws, the stored field is returned as is,
        // which may be the encrypted form.
        try{
            return CryptoHelper.encryptToSHA256(getPassword());
        }catch (Exception e){
            return password;
        }
    }

    /**
     * This method will return the Encrypted Password
     * @param userType user type of the user
     * @return string
     */
    public String getENCP(UserType userType) {
        // Freemium users get the SHA-256 hash of the plain password; every other type, null
        // included, gets the stored field unchanged.
        if(userType == UserType.FREEMIUM){
            return getECPSH();
        } else {
            return password;
        }
    }

    public String getPassword() {
        try{
            return CryptoHelper.decrypt(password, Xyz.getDC());
        }catch (Exception e){
            return password;
        }
    }

    public String getUsername() {
        try{
            return CryptoHelper.decrypt(username, Xyz.getDC());
        }catch (Exception e){
            return username;
        }
    }

    /**
     * Returns this so setUsername and setPassword can be chained.
     */
    public VPNCredentials setPassword(String password) {
        try{
            this.password = CryptoHelper.encrypt(password, Xyz.getDC());
        }catch (Exception e){
            this.password = password;
        }
        return this;
    }

    public VPNCredentials setUsername(String username) {
        try{
            this.username = CryptoHelper.encrypt(username, Xyz.getDC());
        }catch (Exception e){
            this.username = username;
        }
        return this;
    }

    public void validate() throws AtomValidationException {
        Preconditions.Conditions conditions = Preconditions.Conditions;
        // Checks the stored field rather than the decrypted value; every failure uses code 5006
        // and the field name.
        conditions.checkNotNull(username, "username", 5006);
        conditions.checkNotEmpty(username, "username", 5006);
        conditions.checkNotNull(password, "password", 5006);
        conditions.checkNotEmpty(password, "password", 5006);
    }
}
