/*
 * Base fragment that logs lifecycle callbacks under the subclass's simple name and creates a
 * GeneralStorage from the host activity in onCreate. It offers two deferred-execution helpers that
 * rely on the inherited hasPaused and isDestroyed flags. doitWhenResume holds one callback until
 * the next onResume once the fragment has paused. postDelayed runs a runnable later only if the
 * fragment has not been destroyed by then. The public method at the end of the print helpers
 * starts a chain of private methods that each write to standard output and then call the next one.
 */
package com.galvinex.solat.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galvinex.solat.storage.GeneralStorage;
import com.pridevik.Logger;

import galvinex.com.common.base.BaseSupportFragment;

public class BaseFragment extends BaseSupportFragment{

    private void uselessBaseFragment_QjaWjzlwaAdzvkj() {
        //结束循环
        for(int i = 10; i < 13; i ++) {
        }
    
        int [] numbers = {10, 20, 30, 40, 50};
    
        for(int x : numbers ) {
            if( x == 30){
                // With the values 10 to 50, only 10 and 20 are printed before the loop stops at
                // 30.
                break;
            }
            System.out.print( x );
        }
    }

    private void uselessBaseFragment_RfmoKvfDrqdBbypqAlgu() {
        //数组
        try{
            int a[] = new int[2];
            // Index 3 is outside a two-element array, so this always throws, and the catch prints
            // the exception instead.
            System.out.println("Access element three :" + a[3]);
        }catch(ArrayIndexOutOfBoundsException e){
            System.out.println("Exception thrown  :" + e);
        }
        System.out.println("Out of the block");
        int [] numbers = {10, 20, 30, 40, 50};
    
        for(int x : numbers ) {
            if( x == 30){
                break;
            }
            System.out.print( x );
        }
        uselessBaseFragment_QjaWjzlwaAdzvkj();
    }

    private void uselessBaseFragment_KymhqBdstajTkktYtxylPrgir() {
        //数组 总和
        double[] myList = {5.6, 4.5, 3.3, 13.2, 4.0, 34.33, 34.0, 45.45, 99.993, 11123};
        double total = 0;
        for (int i = 0; i < myList.length; i++) {
            // The ten values add up to about 11367.373, with possible floating-point rounding in
            // the printed form.
            total += myList[i];
        }
        System.out.println("总和为： " + total);
        //数字
        int count = 10;
    
        // Prints 10 through 19 back to back with no separators.
        while( count < 20){
            System.out.print(count);
            count ++;
        }
        uselessBaseFragment_RfmoKvfDrqdBbypqAlgu();
    }

    private void uselessBaseFragment_VxxraZdlwwcSeu() {
        //结束循环
        int [] numbers = {10, 20, 30, 40, 50};
    
        for(int x : numbers ) {
            if( x == 30){
                break;
            }
            System.out.print( x );
        }
        //数字
        int[] a = new int[4];
    
        for (int i = 1000; i < 10000; i++) {
            // Splits a four-digit number into its digits, for example 1234 gives 1, 2, 3, 4.
            a[0] = i / 1000;
            a[1] = i % 1000 / 100;
            a[2] = i % 100 / 10;
            a[3] = i % 10;
        
            if (a[2] == 0) {
                int aaa = a[3];
            }
        }
        uselessBaseFragment_KymhqBdstajTkktYtxylPrgir();
    }

    private void uselessBaseFragment_NpaxMhvAlio() {
        //数字
        int[] a = new int[4];
    
        for (int i = 1000; i < 10000; i++) {
            a[0] = i / 1000;
            a[1] = i % 1000 / 100;
            a[2] = i % 100 / 10;
            a[3] = i % 10;
        
            if (a[2] == 0) {
                int aaa = a[3];
            }
        }
        //数组
        try{
            int b[] = new int[2];
            System.out.println("Access element three :" + b[3]);
        }catch(ArrayIndexOutOfBoundsException e){
            System.out.println("Exception thrown  :" + e);
        }
        System.out.println("Out of the block");
        uselessBaseFragment_VxxraZdlwwcSeu();
    }

    private void uselessBaseFragment_WpniDcyZunecrUus() {
        //数字
        int[] a = new int[4];
    
        for (int i = 1000; i < 10000; i++) {
            a[0] = i / 1000;
            a[1] = i % 1000 / 100;
            a[2] = i % 100 / 10;
            a[3] = i % 10;
        
            if (a[2] == 0) {
                int aaa = a[3];
            }
        }
        uselessBaseFragment_NpaxMhvAlio();
    }

    private void uselessBaseFragment_PveqJzkpJdrwcjGnszfaWrx() {
        //字符串
        for(byte b = 5; b > 0; b++) {
        }
        
        StringBuffer sBuffer = new StringBuffer("菜鸟教程官网：");
        sBuffer.append("www").append(".runoob").append(".com");
        System.out.println(sBuffer);
        uselessBaseFragment_WpniDcyZunecrUus();
    }

    /**
     * Entry point of the chain: after its own print, control passes in turn through the Pveq,
     * Wpni, Npax, Vxxra, Kymhq, Rfmo and Qja helpers.
     */
    public void uselessBaseFragment_FlmLqemTijbypAfuEwsk() {
        //数组
        try{
            int a[] = new int[2];
            System.out.println("Access element three :" + a[3]);
        }catch(ArrayIndexOutOfBoundsException e){
            System.out.println("Exception thrown  :" + e);
        }
        System.out.println("Out of the block");
        uselessBaseFragment_PveqJzkpJdrwcjGnszfaWrx();
    }

    /**
     * Holds at most one callback waiting for onResume, and is reset to null after it runs.
     */
    private Something something;

    public interface Something{
        void doit();
    }

    protected GeneralStorage mGeneralStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");
        mGeneralStorage = new GeneralStorage(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log("onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the pending callback once and clears it, so a later resume does not run it again.
        if (something != null)
            something.doit();
        something = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // hasPaused is not reset anywhere in this class, so after the first pause every
        // doitWhenResume call waits for a later onResume.
        hasPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        log("onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log("onHiddenChanged" + hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        log("onSaveInstanceState");
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        log("onViewStateRestored");
    }

    @Override
    public void log (String text){
        Logger.d(getClass().getSimpleName(), text);
    }

    protected void doitWhenResume(Something something){
        // When the fragment has paused, the callback is stored and replaces any earlier pending
        // one, which is then dropped. Otherwise it runs at once, and a null argument then throws a
        // NullPointerException.
        if (hasPaused) {
            this.something = something;
        } else {
            something.doit();
        }
    }

    protected void postDelayed(final Runnable runnable, int delayMillis){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The destroyed check happens when the delay ends, not when the task is posted.
                if (!isDestroyed)
                    runnable.run();
            }
        }, delayMillis);
    }
}
