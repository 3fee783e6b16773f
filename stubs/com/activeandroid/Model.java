// Stand-in for the ActiveAndroid ORM: the base of stored models; the app calls none of its members.
package com.activeandroid;

public abstract class Model {
}
