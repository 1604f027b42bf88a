/*
 * Rebuilds sign-in objects from a Parcel, with the type given at construction choosing the layout.
 * Type 0 builds GoogleSignInAccount, 1 builds GoogleSignInOptions, and any other value builds
 * SignInAccount; newArray follows the same choice. Each branch reads the object header to learn
 * where its data ends, then loops over fields, taking the field id from the low 16 bits of each
 * header int and reading the value with SafeParcelReader. Unknown ids are skipped, and fields
 * missing from the parcel keep their defaults. ensureAtEnd checks that reading stopped at the
 * recorded end before the constructor runs.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthParcelCreator implements Parcelable.Creator {

    /**
     * Selects the branch in both createFromParcel and newArray and never changes after
     * construction.
     */
    public final int type;

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // End offset of this object's data; the loop reads fields only while the position
                // is below it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Defaults for fields whose id never appears: 0 for the numbers, null for strings,
                // uri and scopes.
                long longValue = 0;
                int version = 0;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string7 = null;
                String string9 = null;
                String string11 = null;
                String string12 = null;
                Uri uri = null;
                ArrayList scopes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits as the field id, while the full
                    // header is still passed to the reader. Example: a header whose low 16 bits
                    // are 6 reads a Uri.
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            string2 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            string3 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            string4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            string5 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            // Read as a nested parcelable through the platform Uri creator; stays
                            // null if field 6 is absent.
                            uri = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            string7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            longValue = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            string9 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // Absent scopes stay null rather than becoming an empty list.
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            string11 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            string12 = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Skipping by the header keeps the position aligned, so known fields
                            // after an unknown one still read correctly.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Throws when the position is not exactly at end, so a length mismatch fails here
                // instead of yielding a half-read object.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field-id order 1 to 12, with the uri from id 6 and the long
                // from id 8 in their id positions.
                return new GoogleSignInAccount(version, string2, string3, string4, string5, uri, string7, longValue, string9, scopes, string11, string12);
            }
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                ArrayList scopes = null;
                Account account = null;
                String serverClientId = null;
                String hostedDomain = null;
                String logSessionId = null;
                ArrayList extensions = null;
                // All three flags default to false when their ids are absent.
                boolean idTokenRequested = false;
                boolean serverAuthCodeRequested = false;
                boolean forceCodeForRefreshToken = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            idTokenRequested = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            serverAuthCodeRequested = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            serverClientId = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            hostedDomain = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            // Extension entries are read as a typed list; null if field 9 is
                            // absent.
                            extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case 10:
                            logSessionId = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Same end check as the account branch, done before the options object is built.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field-id order 1 to 10.
                return new GoogleSignInOptions(version, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
            }
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Unlike the other branches, absent string fields here default to an empty string
                // rather than null.
                String email = "";
                String userId = email;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only ids 4, 7 and 8 are read; every other id, including 1 to 3, is skipped.
                    switch ((char) header) {
                        case 4:
                            email = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            // The nested account carries its own header and is read through
                            // GoogleSignInAccount.CREATOR; null if field 7 is absent.
                            googleSignInAccount = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        case 8:
                            userId = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInAccount(email, googleSignInAccount, userId);
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The element type matches what createFromParcel builds for the same type; a negative size
        // throws NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new GoogleSignInAccount[size];
            case 1:
                return new GoogleSignInOptions[size];
            default:
                return new SignInAccount[size];
        }
    }

    /**
     * Any int is accepted; values other than 0 and 1 select the SignInAccount layout.
     */
    public AuthParcelCreator(int type) {
        this.type = type;
    }
}
