/*
 * Sends a file as an email attachment in the background, then updates local data according to the
 * report type. onPreExecute may show a non-cancelable sending dialog; doInBackground reads the
 * sender address and password from MySharedPreferences, builds a multipart message with the text
 * first and the file second, picks the SMTP host and port from the sender address, and sends it. A
 * failed send sets isErrorOccurred and errorMessage, which onPostExecute reads on the main thread
 * to show an error instead of the success dialog. onPostExecute runs localDatabase only after a
 * successful send, and notify_user decides whether any dialog, snackbar or error message appears.
 */
package pdf.com.itext.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.util.Properties

import javax.activation.DataHandler
import javax.activation.DataSource
import javax.activation.FileDataSource
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.MessagingException
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

import pdf.com.itext.R
import pdf.com.itext.data.db.AppDatabase
import pdf.com.itext.ui.fremdfirma.FremdfirmenActivity
import pdf.com.itext.ui.mitarbeiter.MitarbeiterActivity
import pdf.com.itext.ui.projektleiter.ProjektleiterActivity

class SendMailAsyncTask(activity: Activity, file: File, root: View, emailText: String, emailTo: String, notify_user: Boolean, pdf_type: Int) : AsyncTask<Any?, Any?, Any?>() {

    var context: Context = activity
    var file: File = file
    var rootl: View = root
    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the main
     * thread, together with errorMessage.
     */
    var isErrorOccurred = false
    var emailTo=emailTo
    /**
     * Assigned only in onPreExecute when notify_user is true, so every use first checks
     * isInitialized.
     */
    lateinit var dialog: Dialog
    var text: String = emailText
    var notify_user: Boolean = notify_user
    var pdf_type: Int = pdf_type
    var errorMessage : String = ""


    override fun onPreExecute() {
        super.onPreExecute()

        if(notify_user) {
            val builder = AlertDialog.Builder(context)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.sending, null)
            builder.setView(view)
            builder.setCancelable(false)
            dialog = builder.create()

            dialog.show()
        }
    }



    override fun doInBackground(vararg params: Any?): Any? {

        val mySharedPreferences = MySharedPreferences(context)
        var userMail = mySharedPreferences.defaultUserEmail
        val emailPassword=mySharedPreferences.defaultEmailPassword
        val isGMailUser = userMail.contains("@gmail.com",ignoreCase=false)
        val messageBodyPart = MimeBodyPart()

        val multipart = MimeMultipart()
        val attachmentDataSource: DataSource = FileDataSource(file.absolutePath)

        // If attaching fails, the exception is only printed and the message is still sent, holding
        // just the text part.
        try {
            messageBodyPart.dataHandler = DataHandler(attachmentDataSource)
            messageBodyPart.fileName =
                file.name
            multipart.addBodyPart(messageBodyPart)
        } catch (e: MessagingException) {
            e.printStackTrace()
        }

        val props =  Properties()
        // Host and both port entries follow the same flag, so a matched address always gets 587
        // and any other address gets 465.
        props["mail.smtp.host"] = if(isGMailUser) "smtp.gmail.com" else "securesmtp.t-online.de"
        props["mail.smtp.socketFactory.port"] = if(isGMailUser) "587" else "465"
        props["mail.smtp.socketFactory.class"] =
            "javax.net.ssl.SSLSocketFactory"
        props["mail.smtp.auth"] = "true"
        props["mail.smtp.port"] = if(isGMailUser) "587" else "465"
        props["mail.smtp.starttls.enable"] = "true"
        // Session.getInstance makes a new Session for each task, so a changed account is used.
        val auth= Session.getInstance(props,object : Authenticator(){
            override fun getPasswordAuthentication(): PasswordAuthentication {
                return PasswordAuthentication(userMail
                    , if(isGMailUser) emailPassword else "YOUR_EMAIL_PASSWORD")
            }
        })
        try {
            val message = MimeMessage(auth)
            message.setFrom(InternetAddress(userMail))
            message.setRecipients(
                Message.RecipientType.TO,
                InternetAddress.parse(emailTo)
            )
            // Every message is sent with an empty subject.
            message.subject =""

            // the text goes first into the multipart, since setContent replaces any body set before
            multipart.addBodyPart(MimeBodyPart().apply { setText(text) }, 0)
            message.setContent(multipart)


            // Blocks until the server accepts the message or a MessagingException is thrown; other
            // exception types are not caught here.
            Transport.send(message)

            // This runs on the background thread, so the snackbar is posted to the main thread.
            if(notify_user){
                rootl.post { Snackbar.make(
                    rootl,
                    "geschickt!",
                    3000
                ).setAction(
                    "OK!"
                ) { }.show() }
            }

        } catch (e: MessagingException) {

            // the progress dialog only exists when the user is notified
            if (this::dialog.isInitialized)
                dialog.dismiss()
                // Only the dismiss above is inside the if; this record and the two assignments
                // below run for every MessagingException.
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("Send message fail: $e " + e.message)
                )
                isErrorOccurred=true
                // When the exception has no message, toString() on null stores the text "null".
                errorMessage= e.message.toString()
        }
        return null
    }

    /**
     * Runs on the main thread after doInBackground returns, so isErrorOccurred already holds the
     * send result.
     */
    override fun onPostExecute(result: Any?) {
        if (this::dialog.isInitialized)
            dialog.dismiss()
        if(isErrorOccurred) {
            // With notify_user false a failure shows nothing, and the early return also skips
            // localDatabase.
            if(notify_user)
                AlertDialogs(context).showErrorMessage(errorMessage)
            return
        }

        if(notify_user) {

            val builder = AlertDialog.Builder(context)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.sending_successfully, null)
            builder.setView(view)
            builder.setCancelable(false)
            // This local dialog shadows the field, which still refers to the sending dialog
            // dismissed above.
            val dialog: Dialog = builder.create()
            val window = dialog.window!!
            window.attributes.windowAnimations = R.style.dialog_animation
            dialog.show()

            //end dialog
            val handler = Handler()
            // Closes the success dialog after 3000 ms, since it cannot be cancelled by the user.
            handler.postDelayed({
                dialog.dismiss()
            }, 3000)
        }

        //update local database
        localDatabase()
    }

    /**
     * pdf_type picks the action: the three BAUTAGEBUCH types save reports through the calling
     * activity, the report types clear weekly or monthly total hours; any other value only destroys
     * the database instance.
     */
    private fun localDatabase(){

        // The database instance is taken here and released at the end of this method, for every
        // pdf_type.
        val database = AppDatabase.getAppDatabase(context)
        val roomDAO = database.roomDAO

        when(pdf_type){
            // The BAUTAGEBUCH types require the task to be started from the matching activity,
            // otherwise the cast throws ClassCastException.
            PDF_TYPE.BAUTAGEBUCH_FREMDFIRMEN-> (context as FremdfirmenActivity).fremdfirmaPDF.saveReportsToLocal()
            PDF_TYPE.BAUTAGEBUCH_MITARBEITER-> (context as MitarbeiterActivity).mitarbeiterPDF.saveReportsToLocal()
            PDF_TYPE.BAUTAGEBUCH_PROJEKTLEITER-> (context as ProjektleiterActivity).projektleiterPDF.saveReportsToLocal()
            // Weekly and monthly totals are deleted only after the report holding them was sent.
            PDF_TYPE.FREMDFIRMEN_WEEKLY_REPORT-> roomDAO.deleteFremdfirmaWeeklyTotalHoursList()
            PDF_TYPE.MITARBEITER_WEEKLY_REPORT-> roomDAO.deleteMitarbeiterWeeklyTotalHoursList()
            PDF_TYPE.PROJEKTLEITER_WEEKLY_REPORT-> roomDAO.deleteProjektleiterWeeklyTotalHoursList()
            PDF_TYPE.FREMDFIRMEN_MONTHLY_REPORT->roomDAO.deleteFremdfirmaMonthlyTotalHoursList()
            PDF_TYPE.MITARBEITER_MONTHLY_REPORT->roomDAO.deleteMitarbeiterMonthlyTotalHoursList()
            PDF_TYPE.PROJEKTLEITER_MONTHLY_REPORT->roomDAO.deleteProjektleiterMonthlyTotalHoursList()
        }

        // Also runs when pdf_type matches no branch, so the instance is released in every case.
        AppDatabase.destroyInstance()
        return
    }
    
}
