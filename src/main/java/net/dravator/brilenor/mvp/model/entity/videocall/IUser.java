/*
 * Contract for a call participant: client id, user id, nickname, avatar and institution.
 * Implementers must also be Parcelable and Serializable.
 */
package net.dravator.brilenor.mvp.model.entity.videocall;

import android.os.Parcelable;

import java.io.Serializable;

public interface IUser extends Parcelable,Serializable {
     String getClientId();

     long userId() ;

     String userNickName() ;

     String userAvatar() ;

     String userAffiliatedInstitutions();


}
